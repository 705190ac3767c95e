/*
 * Epoxy model that describes a CarouselNoSnap row holding child models, with options for padding,
 * fixed size, items per screen and a decoration. Builder setters record the chosen option in the
 * setFlags bits and call onMutation before storing the value. addTo then refuses the model unless
 * models were given. Binding either applies every option to the view or, when the previous model
 * of this class is known, only the options that differ; handlePostBind then reattaches the
 * decoration. equals, hashCode and toString cover the same fields, so a change in any of them
 * makes the model differ.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class CarouselNoSnapModel : EpoxyModel<CarouselNoSnap>(), GeneratedModel<CarouselNoSnap>, CarouselNoSnapModelBuilder {
    /**
     * Bits record which options were set: 1 models, 2 padding object, 4 numViewsToShowOnScreen, 5
     * initialPrefetchItemCount, 6 paddingRes, 7 paddingDp. In bind, bits 2, 6 and 7 choose one
     * padding form, checked in that order, and bits 4 and 5 choose one sizing form.
     */
    private val setFlags: BitSet = BitSet(8)
    /**
     * Only whether this is null counts in equals, hashCode and the diff bind.
     */
    public var itemDecoration: RecyclerView.ItemDecoration? = null
    public var models: List<EpoxyModel<*>>? = null
    private var hasFixedSize: Boolean = false
    private var numViewsToShowOnScreen: Float = 0.0f
    private var initialPrefetchItemCount: Int = 0
    private var paddingRes: Int = 0
    /**
     * -1 is the value passed to setPaddingDp whenever no padding option was set.
     */
    private var paddingDp: Int = -1

    // Runs after the view was bound: replaces all item decorations with the view's own one.
    override fun handlePostBind(carouselNoSnap: CarouselNoSnap, position: Int) {
        // Throws if the model's state differs from the state it had when it was added to the
        // controller; the message marks that the change happened during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val itemDecorationCount: Int = carouselNoSnap.getItemDecorationCount()
        for (i in 0 until itemDecorationCount) {
          carouselNoSnap.removeItemDecorationAt(i)
        }
        // The decoration is read from the view, where bind stored this model's itemDecoration, so
        // the view is left with that decoration or none.
        val decoration = carouselNoSnap.itemDecoration
        if (decoration != null) {
          carouselNoSnap.addItemDecoration(decoration)
        }
    }

    // Runs before the view is bound.
    override fun handlePreBind(epoxyViewHolder: com.airbnb.epoxy.EpoxyViewHolder, carouselNoSnap: CarouselNoSnap, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // models(...) must be called before the model is added; without bit 1 the add fails here.
        if (!setFlags.get(1)) {
          throw IllegalStateException("A value is required for setModels")
        }
    }

    fun assignId(id: Long) {
        super.id(id)
    }

    fun assignId(id1: Long, id2: Long) {
        super.id(id1, id2)
    }

    fun assignId(key: CharSequence) {
        super.id(key)
    }

    fun assignId(key: CharSequence, id: Long) {
        super.id(key, id)
    }

    fun assignId(key: CharSequence, vararg otherKeys: CharSequence) {
        super.id(key, *otherKeys)
    }

    fun assignId(vararg ids: Number) {
        super.id(*ids)
    }

    fun clearSpanSizeOverride() {
        super.spanSizeOverride(null)
    }

    /**
     * The view is built in code rather than inflated: full width, with height wrapping its
     * content. For that reason getDefaultLayout and layout() have no resource to return.
     */
    override fun buildView(parent: ViewGroup): View = CarouselNoSnap(parent.context).apply {
      layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    override fun getDefaultLayout(): Int { throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.") }
    override fun unbind(carouselNoSnap: CarouselNoSnap): Unit {
        // Drops the decoration and clears the view, so a recycled carousel starts empty.
        carouselNoSnap.itemDecoration = null
        carouselNoSnap.clear()
    }
    override fun reset(): EpoxyModel<CarouselNoSnap> {
        // Puts every field back to its declared default and clears all flags, so a reused instance
        // behaves like a new one. These values must stay in step with the field declarations.
        setFlags.clear()
        itemDecoration = null
        models = null
        hasFixedSize = false
        numViewsToShowOnScreen = 0.0f
        initialPrefetchItemCount = 0
        paddingRes = 0
        paddingDp = -1
        super.reset()
        return this
    }

    /**
     * Always spans the whole row, e.g. 3 of 3 columns in a three-column grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
    override fun shouldSaveViewState(): Boolean = true
    override fun getViewType(): Int = 0
    override fun bind(carouselNoSnap: CarouselNoSnap, previouslyBoundModel: EpoxyModel<*>) {
      // Without a previous model of this class there is nothing to compare against, so every
      // option is applied.
      if (previouslyBoundModel !is CarouselNoSnapModel) {
        bind(carouselNoSnap)
        return
      }

      val that: CarouselNoSnapModel = previouslyBoundModel
      // The view is touched only when the previous model had a different value for the padding
      // form this model set. Example: both set paddingDp 8, no call; previous 16, setPaddingDp(8).
      // If this model set no padding form but the previous one did, the default paddingDp -1 is
      // applied.
      if (setFlags.get(2)) {
        if (!that.setFlags.get(2)) {
          carouselNoSnap.setPadding(null)
        }
      } else if (setFlags.get(6)) {
        if (paddingRes != that.paddingRes) {
          carouselNoSnap.setPaddingRes(paddingRes)
        }
      } else if (setFlags.get(7)) {
        if (paddingDp != that.paddingDp) {
          carouselNoSnap.setPaddingDp(paddingDp)
        }
      } else if (that.setFlags.get(2)) {
        carouselNoSnap.setPaddingDp(paddingDp)
      } else if (that.setFlags.get(6) || that.setFlags.get(7)) {
        carouselNoSnap.setPaddingDp(paddingDp)
      }

      if (hasFixedSize != that.hasFixedSize) {
        carouselNoSnap.setHasFixedSize(hasFixedSize)
      }

      // Sizing follows the same scheme: numViewsToShowOnScreen wins over initialPrefetchItemCount.
      // If this model set neither but the previous one did, numViewsToShowOnScreen falls back to
      // 0.0f.
      if (setFlags.get(4)) {
        if (java.lang.Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
          carouselNoSnap.numViewsToShowOnScreen = numViewsToShowOnScreen
        }
      } else if (setFlags.get(5)) {
        if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
          carouselNoSnap.setInitialPrefetchItemCount(initialPrefetchItemCount)
        }
      } else if (that.setFlags.get(4) || that.setFlags.get(5)) {
        carouselNoSnap.numViewsToShowOnScreen = numViewsToShowOnScreen
      }

      // Child models are compared by list equality; a null list reaches the view as an empty one.
      if (if (models == null) that.models != null else models != that.models) {
        carouselNoSnap.setModels(models ?: emptyList())
      }

      // Only a change between null and non-null updates the view here.
      if ((itemDecoration == null) != (that.itemDecoration == null)) {
        carouselNoSnap.itemDecoration = itemDecoration
      }

    }
    override fun bind(carouselNoSnap: CarouselNoSnap): Unit {
      // The full bind applies every option with the same padding and sizing priority as the diff
      // bind. With nothing set, paddingDp -1 and numViewsToShowOnScreen 0.0f are applied.
      if (setFlags.get(2)) {
        carouselNoSnap.setPadding(null)
      } else if (setFlags.get(6)) {
        carouselNoSnap.setPaddingRes(paddingRes)
      } else if (setFlags.get(7)) {
        carouselNoSnap.setPaddingDp(paddingDp)
      } else {
        carouselNoSnap.setPaddingDp(paddingDp)
      }

      carouselNoSnap.setHasFixedSize(hasFixedSize)

      if (setFlags.get(4)) {
        carouselNoSnap.numViewsToShowOnScreen = numViewsToShowOnScreen
      } else if (setFlags.get(5)) {
        carouselNoSnap.setInitialPrefetchItemCount(initialPrefetchItemCount)
      } else {
        carouselNoSnap.numViewsToShowOnScreen = numViewsToShowOnScreen
      }

      carouselNoSnap.setModels(models ?: emptyList())
      carouselNoSnap.itemDecoration = itemDecoration
    }

    public override fun id(id: Long): EpoxyModel<CarouselNoSnap> = super.id(id)
    public override fun id(key1: Long, key2: Long): EpoxyModel<CarouselNoSnap> = super.id(key1, key2)
    public override fun id(vararg keys: Number): EpoxyModel<CarouselNoSnap> = super.id(*keys)
    public override fun id(key: CharSequence?): EpoxyModel<CarouselNoSnap> = super.id(key)

    override fun paddingDp(paddingDp: Int): CarouselNoSnapModelBuilder {
        // Setting paddingDp clears bits 2 and 6, so only this padding form stays active.
        // onMutation runs before the value is stored.
        setFlags.set(7)
        setFlags.clear(2)
        setFlags.clear(6)
        onMutation()
        this.paddingDp = paddingDp
        return this
    }

    override fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): CarouselNoSnapModelBuilder {
        onMutation()
        this.itemDecoration = itemDecoration
        return this
    }

    override fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModelBuilder {
        // Bit 1 is the flag addTo checks.
        setFlags.set(1)
        onMutation()
        this.models = models
        return this
    }
    public override fun id(key1: CharSequence?, vararg keys: CharSequence?): EpoxyModel<CarouselNoSnap> = super.id(key1, *keys)
    public override fun id(key: CharSequence?, id: Long): EpoxyModel<CarouselNoSnap> = super.id(key, id)
    public override fun show(): EpoxyModel<CarouselNoSnap> = super.show()
    public override fun show(show: Boolean): EpoxyModel<CarouselNoSnap> = super.show(show)
    public override fun hide(): EpoxyModel<CarouselNoSnap> = super.hide()
    public override fun spanSizeOverride(override: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<CarouselNoSnap> = super.spanSizeOverride(null)

    public override fun layout(layoutRes: Int): EpoxyModel<CarouselNoSnap> {
      throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) { return true }
      if (other !is CarouselNoSnapModel) { return false }
      // The base model's equality is checked before any field.
      if (!super.equals(other)) { return false }
      if ((itemDecoration == null) != (other.itemDecoration == null)) { return false }
      if (if (models == null) other.models != null else models != other.models) { return false }
      if (hasFixedSize != other.hasFixedSize) { return false }
      // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==.
      if (java.lang.Float.compare(other.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) { return false }
      if (initialPrefetchItemCount != other.initialPrefetchItemCount) { return false }
      if (paddingRes != other.paddingRes) { return false }
      if (paddingDp != other.paddingDp) { return false }
      return true
    }

    public override fun hashCode(): Int {
      var result: Int = super.hashCode()
      // four slots that always hash to zero
      result = 31 * 31 * 31 * 31 * result
      // Each field adds one factor of 31 in the same order as equals; itemDecoration contributes
      // only 1 or 0.
      result = 31 * result + (if (itemDecoration != null) 1 else 0)
      result = 31 * result + if (models != null) models.hashCode() else 0
      // the padding slot, always zero
      result = 31 * result
      result = 31 * result + (if (hasFixedSize) 1 else 0)
      // 0.0f contributes 0; any other value contributes its bit pattern.
      result = 31 * result + if (numViewsToShowOnScreen != 0.0f) java.lang.Float.floatToIntBits(numViewsToShowOnScreen) else 0
      result = 31 * result + initialPrefetchItemCount
      result = 31 * result + paddingRes
      result = 31 * result + paddingDp
      return result
    }

    public override fun toString(): String {
      val sb: StringBuilder = StringBuilder().append("CarouselNoSnapModel_{")
      sb.append("itemDecoration_ItemDecoration=").append(itemDecoration)
      sb.append(", ").append("models_List=").append(models)
      sb.append(", ").append("padding_Padding=null")
      sb.append(", ").append("hasFixedSize_Boolean=").append(hasFixedSize)
      sb.append(", ").append("numViewsToShowOnScreen_Float=").append(numViewsToShowOnScreen)
      sb.append(", ").append("initialPrefetchItemCount_Int=").append(initialPrefetchItemCount)
      sb.append(", ").append("paddingRes_Int=").append(paddingRes)
      sb.append(", ").append("paddingDp_Int=").append(paddingDp)
      sb.append("}")
      // The base model's text follows the closing brace.
      sb.append(super.toString())
      return sb.toString()
    }
}
