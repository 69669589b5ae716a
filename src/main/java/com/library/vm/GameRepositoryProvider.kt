/*
 * Supplies a new GameRepository on every call and caches no instance.
 */
package com.library.vm

import com.library.data.repository.GameRepository

internal object GameRepositoryProvider : () -> GameRepository {
    override fun invoke(): GameRepository = GameRepository()
}
