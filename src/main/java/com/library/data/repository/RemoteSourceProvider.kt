/*
 * A private function-object provider builds a new RemoteSource on each call, and
 * createRemoteSource delegates to it.
 */
package com.library.data.repository

import com.library.data.remote.RemoteSource

private object RemoteSourceProvider : () -> RemoteSource {
    override fun invoke(): RemoteSource= RemoteSource()
}

/**
 * The repositories' remote source, from RemoteSourceProvider.
 */
internal fun createRemoteSource(): RemoteSource = RemoteSourceProvider()
