// Stand-in for the Kakao SDK's message template models (com.kakao.sdk:v2-template), not the
// library: the feed template the app builds for a KakaoTalk invitation, serialised by KakaoJson.
package com.kakao.sdk.template.model

interface DefaultTemplate {
    val objectType: String
}

data class FeedTemplate(
    val content: Content,
    val itemContent: ItemContent? = null,
    val social: Social? = null,
    val buttons: List<Button>? = null,
    val buttonTitle: String? = null,
    override val objectType: String = "feed",
) : DefaultTemplate

data class Content(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
)

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null,
)

data class Button(
    val title: String,
    val link: Link,
)

/** The feed's item block; the app passes none (its item list is left out here). */
data class ItemContent(
    val profileText: String? = null,
    val profileImageUrl: String? = null,
    val titleImageText: String? = null,
    val titleImageUrl: String? = null,
    val titleImageCategory: String? = null,
)

/** The feed's social counts; the app passes none. */
data class Social(
    val likeCount: Int? = null,
    val commentCount: Int? = null,
    val sharedCount: Int? = null,
    val viewCount: Int? = null,
    val subscriberCount: Int? = null,
)
