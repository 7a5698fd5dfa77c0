// Stand-in for the Kakao SDK's ServerHosts (com.kakao.sdk:v2-common), not the library: the host
// names the SDK builds its URLs from (only the ones used here).
package com.kakao.sdk.common.model

open class ServerHosts {
    open val kapi: String = "kapi.kakao.com"
    open val sharer: String = "sharer.kakao.com"
}
