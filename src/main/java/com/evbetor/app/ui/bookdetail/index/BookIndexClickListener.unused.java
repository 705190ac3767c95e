// Not compiled (not in sources.list): the cases of BookIndexClickListener.onClick whose screens are
// not in the build yet (the avatar picker), as they stood in the class
// with the imports only they use. Each moves back into the switch when its screen compiles.
import picker.PickerFragment;
import picker.PickerFragmentHolder;

            case 9:
                PickerFragment fragment = ((PickerFragmentHolder) obj).fragment;
                PopupWindow popupWindow = fragment.popupWindow;
                // Dismisses only when the popup exists and is showing; otherwise the click only
                // records tracking.
                if (popupWindow != null && popupWindow.isShowing()) {
                    fragment.popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            default:
                PickerFragment pickerFragment = (PickerFragment) obj;
                // launched is set before launch so repeated taps start the picker at most once;
                // nothing here clears it.
                if (!pickerFragment.launched) {
                    pickerFragment.launched = true;
                    pickerFragment.launch(pickerFragment.getActivity(), pickerFragment, "/bili/boxing");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
