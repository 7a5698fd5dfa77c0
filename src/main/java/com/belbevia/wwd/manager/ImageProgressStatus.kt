/*
 * Stores a status, an image url and an optional start time.
 */
package com.belbevia.wwd.manager

import java.util.Date

data class ImageProgressStatus (var status: String, val url: String, var started: Date?)
