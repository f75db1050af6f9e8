/*
 * AutoValue value type that groups a Telemetry source, a name and a File. It is built through
 * create, which passes its three arguments to FileRecordImpl in order.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.io.File;

import miller.MillerParty;

@AutoValue
public abstract class FileRecord {

    public static FileRecord create(Telemetry source, String token, File file) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new FileRecordImpl(source, token, file);
    }

    public abstract File getFile();

    public abstract Telemetry getSource();

    public abstract String getName();
}
