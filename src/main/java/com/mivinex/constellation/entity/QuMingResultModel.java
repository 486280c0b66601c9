/*
 * An empty type with no fields or methods, so instances carry no data.
 */
package com.mivinex.constellation.entity;

public class QuMingResultModel {
}
