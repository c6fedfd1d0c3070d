package app.di

/**
 * The User-Agent that every request carries, as the platform gives it.
 */
class UserAgentHolder(platform: Platform) {
    /**
     * Read once at construction; a later change on the platform side is not seen.
     */
    val userAgent: String = platform.userAgent()
}
