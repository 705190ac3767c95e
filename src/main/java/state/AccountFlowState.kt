package state

/**
 * Where an e-mail account flow (bind, change, retrieve password, log in) stands: the step shown,
 * what the user entered so far, and the pair of actions the current step runs. The first action
 * of a pair runs on back or retry, the second on the main button. Screens name the same fields
 * differently (state and step, mode and flow, stepCount, totalSteps and targetStep), so each name
 * is kept as its own field.
 */
class AccountFlowState {
    @JvmField var email: String = ""
    @JvmField var password: String = ""
    @JvmField var nickname: String = ""
    @JvmField var code: String = ""
    /** The e-mail code typed at a register step. */
    @JvmField var emailCode: String = ""
    @JvmField var passCode: String? = null
    @JvmField var type: String? = null
    /**
     * Where the flow was opened from. ChangeEmailFragment keeps its TYPE argument here (a String);
     * the e-mail sign-in's EmailLoginRunnable closes the screen when it is the number 2. Nothing
     * else reads it, so it holds either.
     */
    @JvmField var source: Any? = null
    @JvmField var key: String? = null
    @JvmField var entryKey: String? = null
    @JvmField var step: Int = 0
    @JvmField var state: Int = 0
    @JvmField var startState: Int = 0
    @JvmField var subStep: Int = 0
    @JvmField var phase: Int = 0
    @JvmField var flow: Int = 0
    @JvmField var flowType: Int = 0
    @JvmField var mode: Int = 0
    @JvmField var targetStep: Int = 0
    @JvmField var totalSteps: Int = 0
    @JvmField var stepCount: Int = 0
    @JvmField var limit: Int = 0
    @JvmField var entryMode: Int = 0
    @JvmField var entryStep: Int = 0
    /** The flow's TYPE ("change_email", "bind_email", "change_pass", "retrieve_pass") as the click listeners read it. */
    @JvmField var action: String? = null
    /** The stage a step's follow-up checks (11: the code step). */
    @JvmField var stage: Int = 0
    /** The outcome a finished step leaves for its follow-up (5: go on to the e-mail sign-in). */
    @JvmField var result: Int = 0

    private var actions: Pair<Runnable, Runnable> = Pair(NOTHING, NOTHING)

    /** Replaces the actions of the current step. */
    fun setCallbacks(actions: Pair<Runnable, Runnable>) {
        this.actions = actions
    }

    fun setActions(actions: Pair<Runnable, Runnable>) = setCallbacks(actions)

    fun setAction(actions: Pair<Runnable, Runnable>) = setCallbacks(actions)

    fun withCallbacks(actions: Pair<Runnable, Runnable>) = setCallbacks(actions)

    fun subscribe(actions: Pair<Runnable, Runnable>) = setCallbacks(actions)

    fun schedule(actions: Pair<Runnable, Runnable>) = setCallbacks(actions)

    /** The actions of the current step; both do nothing until a step sets them. */
    fun currentActions(): Pair<Runnable, Runnable> = actions

    fun currentAction(): Pair<Runnable, Runnable> = actions

    fun currentCallbacks(): Pair<Runnable, Runnable> = actions

    fun callbacks(): Pair<Runnable, Runnable> = actions

    fun nextAction(): Pair<Runnable, Runnable> = actions

    fun pendingAction(): Pair<Runnable, Runnable> = actions

    fun setEmail(email: String) {
        this.email = email
    }

    fun updateEmail(email: String) = setEmail(email)

    /** The new address of a change-email flow; the code is then sent to it. */
    fun setNewEmail(email: String) = setEmail(email)

    fun clearPassword() {
        password = ""
    }

    companion object {
        /** Retrieve-password step where the code sent by e-mail is entered. */
        const val STEP_BIND_PASS0 = 11

        /** Retrieve-password step where the new password is entered twice. */
        const val STEP_BIND_PASS1 = 12

        private val NOTHING = Runnable { }
    }
}
