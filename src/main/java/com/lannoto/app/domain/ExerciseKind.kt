/*
 * Enumerates the two exercise kinds, VOCABULARY and SENTENCE_BUILDER, as plain constants.
 */
package com.lannoto.app.domain

enum class ExerciseKind { VOCABULARY, SENTENCE_BUILDER }
