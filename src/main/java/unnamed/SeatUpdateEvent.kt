package unnamed

/**
 * One speaker's voice level from the engine's volume report; the room service sends a list of
 * these as JSON, and the room uses them to show the speaking wave on that user's seat.
 */
class SeatUpdateEvent {
    var uid: Int = 0
    var volume: Int = 0
    var vad: Int = 0
    var voicePitch: Double = 0.0
}
