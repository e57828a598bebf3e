package com.peldevia.tzsmart.bo.b2b

/** A child category of the B2B category tree. */
class B2BCategoryChilden {
    var name: String = ""
}
