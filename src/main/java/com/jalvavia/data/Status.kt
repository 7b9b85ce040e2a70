/*
 * Pairs a load state with the data it produced, if any.
 */
package com.jalvavia.data

enum class Status { LOADING, SUCCESS, ERROR }

class Resource<T>(val status: Status, val data: T?)
