package com.mivinex.constellation.util;

/**
 * 姓名校验：只能是汉字
 */
public class NameValidator {

    public static boolean isValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+");
    }
}
