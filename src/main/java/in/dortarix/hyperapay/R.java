package in.dortarix.hyperapay;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int hyper_apay_build_version = 2132018033;
        public static final int hyper_apay_version = 2132018034;

        private string() {
        }
    }
}
