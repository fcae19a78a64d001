package com.brabeza;

/**
 * What an annotation can be made on: a record.
 */
public interface AnnotationTarget {
}
