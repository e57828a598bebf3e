/*
 * Card status answer type that declares no fields or members.
 */
package com.evlerex.mobile.common.service.model.kg

class ResCheckCardStatus
