package com.elritix.data.network.request

/**
 * Declares an empty class with no properties, so its instances carry no data.
 */
class AuthMobileModel
