package com.elritix.data

/**
 * Asks the server for up to [count] hot search words; a failed request gives none.
 */
internal class SearchHotWordNew(private val repository: SearchDataRepository, private val count: Int) : () -> List<String> {
    override fun invoke(): List<String> =
        repository.store.api.client.apiService.getSearchWords(count)
            .map { it.words }
            .onErrorReturnItem(emptyList())
            .blockingGet()
}
