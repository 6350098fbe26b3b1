package com.lannoto.app.domain

/**
 * Resultado de un intento.
 */
enum class AnswerResult { CORRECT, PARTIAL, WRONG }
