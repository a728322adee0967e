// Stand-in for the Kakao SDK's feed template model (sharing services are not rebuilt here).
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
)

data class Button(val title: String, val link: Link)

data class Content(val title: String, val imageUrl: String, val description: String? = null, val link: Link)

data class FeedTemplate(val content: Content, val buttons: List<Button>? = null)
