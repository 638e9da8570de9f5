package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class x extends GeneratedMessageLite<x, x.b_2> implements com.google.crypto.tink.shaded.protobuf.j0 {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    private static final x DEFAULT_INSTANCE = new x();
    private com.google.crypto.tink.shaded.protobuf.f_2 keyValue_ = com.google.crypto.tink.shaded.protobuf.f_2.b;
    private static volatile com.google.crypto.tink.shaded.protobuf.q0<x> PARSER;

    private x() {
    }

    static {
        GeneratedMessageLite.B(x.class, DEFAULT_INSTANCE);
    }

    public static final class b_2 extends GeneratedMessageLite.a_2<x, x.b_2> implements com.google.crypto.tink.shaded.protobuf.j0 {
        private b_2() {
            super(x.DEFAULT_INSTANCE);
        }

        public x.b_2 q(int version) {
            i();
            ((x) this.b).L(version);
            return this;
        }

        public x.b_2 p(com.google.crypto.tink.shaded.protobuf.f_2 value) {
            i();
            ((x) this.b).K(value);
            return this;
        }
    }

    public static x.b_2 I() {
        return (x.b_2) DEFAULT_INSTANCE.i();
    }

    public com.google.crypto.tink.shaded.protobuf.f_2 G() {
        return this.keyValue_;
    }

    private void K(com.google.crypto.tink.shaded.protobuf.f_2 value) {
        value.getClass();
        this.keyValue_ = value;
    }

    public int H() {
        return this.version_;
    }

    private void L(int value) {
        this.version_ = value;
    }

    public static x J(com.google.crypto.tink.shaded.protobuf.f_2 data, com.google.crypto.tink.shaded.protobuf.l_2 extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.w(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Dispatches the generated-message operations requested by the runtime.
    @Override
    protected final Object m(GeneratedMessageLite.e_2 method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new x();
            case NEW_BUILDER:
                return new x.b_2();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.v(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.crypto.tink.shaded.protobuf.q0<x> parser = PARSER;
                if (parser == null) {
                    synchronized (x.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.b_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
