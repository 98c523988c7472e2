package com.selterex.app.global

/**
 * Receiver of the start-up migrations in SettingsMigrator.kt.
 */
object Initialization
