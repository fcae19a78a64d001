package com.brabeza.spv;

/**
 * The kind of value a value dialog asks for.
 */
enum ValueKind {
    DATE
}
