package com.jalrono.sdk

/**
 * SDK settings: the environment whose web pages are opened, and whether WebActivity shows its own
 * header (title and close button) above the page.
 */
class Config(
    val environment: Environment,
    val showHeader: Boolean
) {
    /**
     * The partner web host of each environment. The system property app.backend.url, when set,
     * replaces it (e.g. a local stand-in of the backend).
     */
    enum class Environment(private val defaultBaseUrl: String) {
        PRODUCTION("https://www.jalrono.com");

        val baseUrl: String
            get() = System.getProperty("app.backend.url")?.takeIf { it.isNotBlank() }?.trimEnd('/')
                ?: defaultBaseUrl
    }

    /**
     * Picks an environment; production() is production.
     */
    class Environments internal constructor() {
        fun production(): Environment = Environment.PRODUCTION
    }

    companion object {
        fun environments(): Environments = Environments()
    }
}
