package com.lannoto.app.domain

/**
 * Result of one attempt.
 */
enum class AnswerResult { CORRECT, PARTIAL, WRONG }
