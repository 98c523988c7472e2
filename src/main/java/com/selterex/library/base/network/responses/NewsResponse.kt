/*
 * Wraps the news list, which stays null when not given.
 */
package com.selterex.library.base.network.responses

import com.selterex.library.base.model.NewsItem

class NewsResponse(
    val news: List<NewsItem>? = null
)
