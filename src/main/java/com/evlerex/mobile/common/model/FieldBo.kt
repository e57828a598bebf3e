/*
 * Pairs a field value with its meaning; both start empty and are non-null.
 */
package com.evlerex.mobile.common.model

class FieldBo {
    var fieldValue: String = ""
    var valueMean: String = ""
}
