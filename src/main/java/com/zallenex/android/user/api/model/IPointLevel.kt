/*
 * Holds a user's point total, with the current level and the next level as numbers and names.
 */
package com.zallenex.android.user.api.model

interface IPointLevel {
    var level: Int
    var name: String?
    var nextLevel: Int
    var nextLevelName: String?
    var nextLevelRangeStart: Int
    var points: Int
    var upgrade: Int
}
