// Stand-in for the Agora voice SDK (a device with native code and the Agora cloud): the observer of media
// extension events. The stand-in engine loads no extensions, so it fires none.
package io.agora.rtc2;

public interface IMediaExtensionObserver {
}
