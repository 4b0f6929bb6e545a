package com.melraren.api.data.microlocation

// A list's micro location is the same record the checkout lists carry.
typealias MicroLocation = com.melraren.api.data.checkout.MicroLocationData
