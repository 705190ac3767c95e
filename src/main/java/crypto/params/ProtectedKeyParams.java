package crypto.params;

public abstract class ProtectedKeyParams
        extends params.BaseKeyParameters {
    /**
     * Every subclass passes false to the base constructor. The value cannot be chosen per
     * subclass.
     */
    protected ProtectedKeyParams() {
        super(false);
    }
}
