package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class v extends GeneratedMessageLite<v, v.b_2>
    implements com.google.crypto.tink.shaded.protobuf.j0 {

  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private com.google.crypto.tink.shaded.protobuf.f_2 keyValue_ = com.google.crypto.tink.shaded.protobuf.f_2.b;

  private v() {
  }

  public int H() {
    return version_;
  }
  private void L(int value) {
    
    version_ = value;
  }

  public com.google.crypto.tink.shaded.protobuf.f_2 G() {
    return keyValue_;
  }
  private void K(com.google.crypto.tink.shaded.protobuf.f_2 value) {
    if (value == null) { throw new NullPointerException(); }
    
    keyValue_ = value;
  }
  
  public static v J(
          com.google.crypto.tink.shaded.protobuf.f_2 data,
          com.google.crypto.tink.shaded.protobuf.l_2 extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.w(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 I() {
    return (b_2) DEFAULT_INSTANCE.i();
  }

  public static final class b_2 extends
          GeneratedMessageLite.a_2<
                  v, b_2> implements
      com.google.crypto.tink.shaded.protobuf.j0 {
    // Construct using com.google.crypto.tink.proto.v.I()
    private b_2() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @return This builder for chaining.
     */
    public b_2 q(int value) {
      i();
      ((v) b).L(value);
      return this;
    }

    /**
     * @return This builder for chaining.
     */
    public b_2 p(com.google.crypto.tink.shaded.protobuf.f_2 value) {
      i();
      ((v) b).K(value);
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
        return new v();
      }
      case NEW_BUILDER: {
        return new b_2();
      }
      case BUILD_MESSAGE_INFO: {
          // Names of the message's fields, matched against the declared fields.
          Object[] objects = new Object[] {
              "version_",
              "keyValue_",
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
        com.google.crypto.tink.shaded.protobuf.q0<v> parser = PARSER;
        if (parser == null) {
          synchronized (v.class) {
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

  private static final v DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new v();
    GeneratedMessageLite.B(
      v.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.q0<v> PARSER;

}
