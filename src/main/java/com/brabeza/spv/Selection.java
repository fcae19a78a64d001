package com.brabeza.spv;

/**
 * The records chosen under the filter toolbar's filter; resetting the filters drops it.
 */
class Selection {
}
