package com.base.annotation

/**
 * Marks a class whose members must keep their names (Gson models).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class NotProguard
