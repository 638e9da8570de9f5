package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class u0 extends GeneratedMessageLite<u0, u0.b_2>
    implements com.google.crypto.tink.shaded.protobuf.j0 {
  private u0() {
  }
  public static final int PARAMS_FIELD_NUMBER = 1;
  private v0 params_;
  /**
   * @return The params.
   */
  public v0 F() {
    return params_ == null ? v0.I() : params_;
  }
  /**
   * @param value The params to set.
   */
  private void I(v0 value) {
    if (value == null) { throw new NullPointerException();
}
    params_ = value;
  }
  public static u0 H(
          com.google.crypto.tink.shaded.protobuf.f_2 data,
          com.google.crypto.tink.shaded.protobuf.l_2 extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.w(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 G() {
    return (b_2) DEFAULT_INSTANCE.i();
  }

  public static final class b_2 extends
          GeneratedMessageLite.a_2<
                  u0, b_2> implements
      com.google.crypto.tink.shaded.protobuf.j0 {
    // Construct using com.google.crypto.tink.proto.u0.G()
    private b_2() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @param value The params to set.
     * @return This builder for chaining.
     */
    public b_2 p(v0 value) {
      i();
      ((u0) b).I(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object m(
      com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.e_2 method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new u0();
      }
      case NEW_BUILDER: {
        return new b_2();
      }
      case BUILD_MESSAGE_INFO: {
        // Names of the message's fields, matched against the declared fields.
        Object[] objects = new Object[] {
          "params_",
        };
        String info =
            "";
        return v(
            DEFAULT_INSTANCE,
            info,
            objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.crypto.tink.shaded.protobuf.q0<u0> parser = PARSER;
        if (parser == null) {
          synchronized (u0.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.b_2<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.google.crypto.tink.proto.u0 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new u0();
    GeneratedMessageLite.B(
      u0.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.q0<u0> PARSER;

}
