package com.elritix.data.network.model

/**
 * Declares no properties, so an instance carries nothing beyond its type.
 */
class AppVersionModel
