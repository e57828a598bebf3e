/*
 * Wraps one mission name, given at construction and mutable afterward.
 */
package com.peldevia.tzsmart.bo.mission

class MissionItem(var missionName: String)
