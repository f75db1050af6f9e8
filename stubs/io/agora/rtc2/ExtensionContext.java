// Stand-in for the Agora voice SDK (a device with native code and the Agora cloud): the context of a media
// extension event. The stand-in engine loads no extensions, so none is ever made.
package io.agora.rtc2;

public class ExtensionContext {
}
