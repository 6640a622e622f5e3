/*
 * Media kinds for MediaObject.type; JSON values are matched against these constant names.
 */
package nl.teltenix.child.model

enum class MediaObjectType {
    Worksheet, Video, Unknown
}
