/*
 * Holds a versioned list of constellation entries. Each entry pairs a constellation name with a
 * male and a female text profile. The classes only store and return values; nothing is computed or
 * checked.
 */
package com.mivinex.constellation.entity;

import java.util.List;

public class ConstellationModel {

    private String version;
    /**
     * Stays null until setConstellations is called, so callers iterating it must handle null.
     */
    private List<ConstellationsBean> constellations;

    public List<ConstellationsBean> getConstellations() {
        return constellations;
    }

    public String getVersion() {
        return version;
    }

    public void setConstellations(List<ConstellationsBean> constellations) {
        this.constellations = constellations;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One element of the list. male and female are separate objects that may each be null if they
     * were never set.
     */
    public static class ConstellationsBean {

        private String constellationName;
        private MaleBean male;
        private FemaleBean female;

        public String getConstellationName() {
            return constellationName;
        }

        public MaleBean getMale() {
            return male;
        }

        public FemaleBean getFemale() {
            return female;
        }

        public void setConstellationName(String constellationName) {
            this.constellationName = constellationName;
        }

        public void setMale(MaleBean male) {
            this.male = male;
        }

        public void setFemale(FemaleBean female) {
            this.female = female;
        }

        /**
         * Text profile for the male side. It has six string fields, all of which are null until
         * set.
         */
        public static class MaleBean {

            private String weakness;
            private String features;
            private String personality;
            private String advantages;
            private String emotion;
            private String bestMatch;

            public String getWeakness() {
                return weakness;
            }

            public String getFeatures() {
                return features;
            }

            public String getPersonality() {
                return personality;
            }

            public String getAdvantages() {
                return advantages;
            }

            public String getEmotion() {
                return emotion;
            }

            /**
             * A text value returned as stored. The type does not link it to another
             * ConstellationsBean.
             */
            public String getBestMatch() {
                return bestMatch;
            }

            public void setWeakness(String weakness) {
                this.weakness = weakness;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public void setPersonality(String personality) {
                this.personality = personality;
            }

            public void setAdvantages(String advantages) {
                this.advantages = advantages;
            }

            public void setEmotion(String emotion) {
                this.emotion = emotion;
            }

            public void setBestMatch(String bestMatch) {
                this.bestMatch = bestMatch;
            }
        }

        /**
         * Has the same six fields as MaleBean but is a distinct type. A female profile therefore
         * cannot be passed where a MaleBean is expected, and changes to one class do not carry
         * over to the other.
         */
        public static class FemaleBean {

            private String weakness;
            private String features;
            private String personality;
            private String advantages;
            private String emotion;
            private String bestMatch;

            public String getWeakness() {
                return weakness;
            }

            public String getFeatures() {
                return features;
            }

            public String getPersonality() {
                return personality;
            }

            public String getAdvantages() {
                return advantages;
            }

            public String getEmotion() {
                return emotion;
            }

            public String getBestMatch() {
                return bestMatch;
            }

            public void setWeakness(String weakness) {
                this.weakness = weakness;
            }

            public void setFeatures(String features) {
                this.features = features;
            }

            public void setPersonality(String personality) {
                this.personality = personality;
            }

            public void setAdvantages(String advantages) {
                this.advantages = advantages;
            }

            public void setEmotion(String emotion) {
                this.emotion = emotion;
            }

            public void setBestMatch(String bestMatch) {
                this.bestMatch = bestMatch;
            }
        }
    }
}
