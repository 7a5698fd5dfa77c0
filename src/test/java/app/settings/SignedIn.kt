package app.settings

/** The shared test session under the name the tests still being written use (until they name TestSession). */
typealias SignedIn = com.belbevia.wwd.TestSession
