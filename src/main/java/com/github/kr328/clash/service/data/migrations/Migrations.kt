package com.github.kr328.clash.service.data.migrations

import androidx.room.migration.Migration

/** Schema version 1 is the only one so far. */
val MIGRATIONS: Array<Migration> = arrayOf()
