/*
 * Four states an ad load can be in, none through failed.
 */
package com.evbetor.app.ads

enum class LoadingState { NONE, LOADING, LOADED, FAILED }
