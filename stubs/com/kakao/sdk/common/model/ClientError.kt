// Stand-in for the Kakao SDK's client errors (sign-in services are not rebuilt here).
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, BadParameter }

class ClientError(val reason: ClientErrorCause, message: String? = null) : RuntimeException(message)
