/*
 * Holds twelve Android device and build values as one immutable ClientInfo. The values are
 * gathered by the nested builder, whose setters chain and whose build() copies the builder's
 * current fields into a new instance. Any value may be null, and equals, hashCode and toString
 * treat null as a value of its own. equals accepts any ClientInfo and reads the other side through
 * its getters, while hashCode and toString read this object's own fields. Every method, including
 * each getter, first rewrites the shared static MillerParty.millerSign, so even a plain read
 * changes that global value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AndroidClientInfo extends ClientInfo {
    /**
     * Transient, so default Java serialization leaves these three fields out of the serialized
     * form.
     */
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * Each of the twelve values is final and may be null; sdkVersion is a boxed Integer, so it too
     * can be null.
     */
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    public final Integer sdkVersion;

    /**
     * Parameters come in a different order from the field declarations (sdkVersion, model,
     * hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc,
     * applicationBuild), and every caller must match this order.
     */
    private AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Passes all twelve values unchanged, in the same order, to the private constructor; the
     * builder's build() calls this constructor with null as the ScanState.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild, ScanState marker) {
        this(sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild);
    }

    @Override
    public String getApplicationBuild() {
        // Every method shifts the shared static MillerParty.millerSign right by 3 (an arithmetic
        // shift that keeps the sign) and then left by 1. For example, 40 becomes 5 and then 10,
        // and 7 becomes 0. Repeated calls drive positive values to 0 and negative ones to -2,
        // since -2 >> 3 is -1 and -1 << 1 is -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.applicationBuild;
    }

    @Override
    public String getCountry() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.country;
    }

    @Override
    public String getDevice() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.device;
    }

    @Override
    public String getFingerprint() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.fingerprint;
    }

    @Override
    public String getHardware() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.hardware;
    }

    @Override
    public String getLocale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.locale;
    }

    @Override
    public String getManufacturer() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.manufacturer;
    }

    @Override
    public String getMccMnc() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mccMnc;
    }

    @Override
    public String getModel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.model;
    }

    @Override
    public String getOsBuild() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.osBuild;
    }

    @Override
    public String getProduct() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.product;
    }

    @Override
    public Integer getSdkVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the boxed value as stored; a caller that unboxes it to int gets a
        // NullPointerException when it was never set.
        return this.sdkVersion;
    }

    @O20OptimizationData
    public float floatConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the constant 1.0F whatever this object holds.
        return 1.0F;
    }

    @O20OptimizationData
    public long longForChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1L whatever character is passed.
        return 1L;
    }

    @O20OptimizationData
    public float floatForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public boolean equals(Object o) {
        // Reads the global once into a local and writes back the shifted value, which is the same
        // update the other methods make in one statement.
        int sign = MillerParty.millerSign;
        MillerParty.millerSign = sign >> 3 << 1;
        // Identity is checked first, so an object equals itself without any field being read.
        if (o == this) {
            return true;
        } else {
            // Any ClientInfo qualifies, not only this class, because the other side's values come
            // from its getters. A different implementation holding the same twelve values
            // therefore compares equal. A null argument fails this instanceof test and reaches
            // return false.
            if (o instanceof ClientInfo) {
                ClientInfo other = (ClientInfo)o;
                // value is typed Object so that the same variable can hold the Integer first and
                // then each String field in turn.
                Object value = this.sdkVersion;
                boolean same;
                // Null-safe comparison: two nulls count as equal, and a null against a non-null
                // does not. Otherwise Integer.equals decides, which needs the other value to be an
                // Integer with the same number.
                if (value == null) {
                    if (other.getSdkVersion() == null) {
                        same = true;
                    } else {
                        same = false;
                    }
                } else {
                    same = value.equals(other.getSdkVersion());
                }

                // Each later field is compared only while every earlier one matched, and the first
                // mismatch skips straight to return false. The order is sdkVersion, model,
                // hardware, device, product, osBuild, manufacturer, fingerprint, locale, country,
                // mccMnc, applicationBuild.
                if (same) {
                    value = this.model;
                    if (value == null) {
                        if (other.getModel() == null) {
                            same = true;
                        } else {
                            same = false;
                        }
                    } else {
                        same = value.equals(other.getModel());
                    }

                    if (same) {
                        value = this.hardware;
                        if (value == null) {
                            if (other.getHardware() == null) {
                                same = true;
                            } else {
                                same = false;
                            }
                        } else {
                            same = value.equals(other.getHardware());
                        }

                        if (same) {
                            value = this.device;
                            if (value == null) {
                                if (other.getDevice() == null) {
                                    same = true;
                                } else {
                                    same = false;
                                }
                            } else {
                                same = value.equals(other.getDevice());
                            }

                            if (same) {
                                value = this.product;
                                if (value == null) {
                                    if (other.getProduct() == null) {
                                        same = true;
                                    } else {
                                        same = false;
                                    }
                                } else {
                                    same = value.equals(other.getProduct());
                                }

                                if (same) {
                                    value = this.osBuild;
                                    if (value == null) {
                                        if (other.getOsBuild() == null) {
                                            same = true;
                                        } else {
                                            same = false;
                                        }
                                    } else {
                                        same = value.equals(other.getOsBuild());
                                    }

                                    if (same) {
                                        value = this.manufacturer;
                                        if (value == null) {
                                            if (other.getManufacturer() == null) {
                                                same = true;
                                            } else {
                                                same = false;
                                            }
                                        } else {
                                            same = value.equals(other.getManufacturer());
                                        }

                                        if (same) {
                                            value = this.fingerprint;
                                            if (value == null) {
                                                if (other.getFingerprint() == null) {
                                                    same = true;
                                                } else {
                                                    same = false;
                                                }
                                            } else {
                                                same = value.equals(other.getFingerprint());
                                            }

                                            if (same) {
                                                value = this.locale;
                                                if (value == null) {
                                                    if (other.getLocale() == null) {
                                                        same = true;
                                                    } else {
                                                        same = false;
                                                    }
                                                } else {
                                                    same = value.equals(other.getLocale());
                                                }

                                                if (same) {
                                                    value = this.country;
                                                    if (value == null) {
                                                        if (other.getCountry() == null) {
                                                            same = true;
                                                        } else {
                                                            same = false;
                                                        }
                                                    } else {
                                                        same = value.equals(other.getCountry());
                                                    }

                                                    if (same) {
                                                        value = this.mccMnc;
                                                        if (value == null) {
                                                            if (other.getMccMnc() == null) {
                                                                same = true;
                                                            } else {
                                                                same = false;
                                                            }
                                                        } else {
                                                            same = value.equals(other.getMccMnc());
                                                        }

                                                        if (same) {
                                                            // The last field returns true directly on a match,
                                                            // whether both values are null or equal; a mismatch
                                                            // here falls through to return false, like any
                                                            // earlier one.
                                                            value = this.applicationBuild;
                                                            if (value == null) {
                                                                if (other.getApplicationBuild() == null) {
                                                                    return true;
                                                                }
                                                            } else if (value.equals(other.getApplicationBuild())) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached for null, for objects that are not a ClientInfo, and for any field mismatch.
            return false;
        }
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Integer sdk = this.sdkVersion;
        // none is 0 and becomes the last field's hash when applicationBuild is null.
        int none = 0;
        int fieldHash;
        // A null field adds 0, so hashCode never throws on unset values.
        if (sdk == null) {
            fieldHash = 0;
        } else {
            fieldHash = sdk.hashCode();
        }

        // The seed is the first field's hash XORed with 1000003 and then multiplied by 1000003.
        // For sdkVersion 28, Integer.hashCode is 28, and 28 ^ 1000003 is 1000031 because their
        // bits do not overlap. The product then wraps around in int arithmetic, which Java defines
        // without error.
        int hash = (fieldHash ^ 1000003) * 1000003;
        // value is reused for each String field in turn.
        String value = this.model;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        // Each later field is folded in as (hash ^ fieldHash) * 1000003, in the same field order
        // that equals uses. Because of this, swapping the values of model and hardware generally
        // changes the hash.
        hash = (hash ^ fieldHash) * 1000003;
        value = this.hardware;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.device;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.product;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.osBuild;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.manufacturer;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.fingerprint;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.locale;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.country;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.mccMnc;
        if (value == null) {
            fieldHash = 0;
        } else {
            fieldHash = value.hashCode();
        }

        hash = (hash ^ fieldHash) * 1000003;
        value = this.applicationBuild;
        fieldHash = none;
        if (value != null) {
            fieldHash = value.hashCode();
        }

        // The final field is XORed in with no last multiplication, so with applicationBuild null
        // the result is just the accumulated hash of the first eleven fields.
        return fieldHash ^ hash;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Builds text of the form AndroidClientInfo{sdkVersion=28, model=..., ...} in the same
        // field order as equals; StringBuilder.append writes a null field as the word null.
        StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");
        Integer sdk = this.sdkVersion;
        builder = builder.append(sdk).append(", model=");
        String value = this.model;
        builder = builder.append(value).append(", hardware=");
        value = this.hardware;
        builder = builder.append(value).append(", device=");
        value = this.device;
        builder = builder.append(value).append(", product=");
        value = this.product;
        builder = builder.append(value).append(", osBuild=");
        value = this.osBuild;
        builder = builder.append(value).append(", manufacturer=");
        value = this.manufacturer;
        builder = builder.append(value).append(", fingerprint=");
        value = this.fingerprint;
        builder = builder.append(value).append(", locale=");
        value = this.locale;
        builder = builder.append(value).append(", country=");
        value = this.country;
        builder = builder.append(value).append(", mccMnc=");
        value = this.mccMnc;
        builder = builder.append(value).append(", applicationBuild=");
        value = this.applicationBuild;
        // The last value and the closing brace go to StringHelper.finish, whose result is
        // returned.
        return StringHelper.finish(builder, value, "}");
    }

    /**
     * Mutable, chainable collector for the twelve values. Unset fields stay null, and build() may
     * be called repeatedly, each call producing a new AndroidClientInfo from the current field
     * values.
     */
    public static final class AndroidClientInfoBuilder extends ClientInfo.Builder {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;
        /**
         * These fields are public and not final, so code can assign them directly instead of
         * calling the setters, and that skips the MillerParty.millerSign update.
         */
        public String applicationBuild;
        public String country;
        public String device;
        public String fingerprint;
        public String hardware;
        public String locale;
        public String manufacturer;
        public String mccMnc;
        public String model;
        public String osBuild;
        public String product;
        public Integer sdkVersion;

        @O20OptimizationData
        public int intConstant() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns the constant 1 whatever the builder holds.
            return 1;
        }

        @O20OptimizationData
        public float floatFor(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns 1.0F whatever value is passed.
            return 1.0F;
        }

        @Override
        public ClientInfo.Builder setApplicationBuild(String applicationBuild) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Overwrites any earlier value, null included, and returns this builder so calls can
            // be chained.
            this.applicationBuild = applicationBuild;
            return this;
        }

        @Override
        public ClientInfo.Builder setCountry(String country) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.country = country;
            return this;
        }

        @Override
        public ClientInfo.Builder setDevice(String device) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.device = device;
            return this;
        }

        @Override
        public ClientInfo.Builder setFingerprint(String fingerprint) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.fingerprint = fingerprint;
            return this;
        }

        @Override
        public ClientInfo.Builder setHardware(String hardware) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.hardware = hardware;
            return this;
        }

        @Override
        public ClientInfo.Builder setLocale(String locale) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.locale = locale;
            return this;
        }

        @Override
        public ClientInfo.Builder setManufacturer(String manufacturer) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.manufacturer = manufacturer;
            return this;
        }

        @Override
        public ClientInfo.Builder setMccMnc(String mccMnc) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.mccMnc = mccMnc;
            return this;
        }

        @Override
        public ClientInfo.Builder setModel(String model) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.model = model;
            return this;
        }

        @Override
        public ClientInfo.Builder setOsBuild(String osBuild) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.osBuild = osBuild;
            return this;
        }

        @Override
        public ClientInfo.Builder setProduct(String product) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.product = product;
            return this;
        }

        @Override
        public ClientInfo.Builder setSdkVersion(Integer sdkVersion) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Accepts null, which leaves the built instance with no SDK version.
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public ClientInfo build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Arguments follow the constructor's parameter order, not the field order; swapping
            // two String arguments here would still compile and would assign values to the wrong
            // fields. Setter calls made after this do not change an instance already built,
            // because its fields are final.
            return new AndroidClientInfo(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild, (ScanState)null);
        }
    }
}
