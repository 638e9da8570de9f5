package in.dortarix.hypersimpl;

public final class R {

    private R() {}

    public static final class string {

        public static final int hyper_simpl_build_version = 0x7f140377;
        public static final int hyper_simpl_version = 0x7f140378;

        private string() {}
    }
}
