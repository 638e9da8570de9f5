package in.dortarix.hypergpay;

public final class R {

    private R() {}

    public static final class string {

        public static final int hyper_gpay_build_version = 0x7f140374;
        public static final int hyper_gpay_version = 0x7f140375;

        private string() {}
    }
}
