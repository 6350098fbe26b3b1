/*
 * Enumerates the two directions, DE_TO_ES and ES_TO_DE, as plain constants.
 */
package com.lannoto.app.domain

enum class Direction { DE_TO_ES, ES_TO_DE }
