/*
 * Shows the access-control event list for one device, whose serial arrives in the intent, with a
 * slide-in filter panel that offers a date picker and an event-type list. onCreate builds the type
 * choices, sets up the pull-to-refresh list and asks the presenter for the first page. The
 * presenter answers through onDataLoaded, onMoreDataLoaded, onLoadFailed or onRefreshComplete,
 * which switch between the loading, empty, failure and list layouts. Filter state (type, day
 * bounds, search position, page size, search id) lives on the presenter, so each date or type pick
 * writes that state and then reloads. Load-more is issued here: DS_K1T8003 devices page through
 * searchAcsEvents with a search id, and other models go through getDoorAlarmList.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.library.view.pulltorefresh.IPullToRefresh;
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshBase;
import com.hikvision.hikconnect.library.view.pulltorefresh.PullToRefreshListView;
import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshFooter;
import com.hikvision.hikconnect.library.view.pulltorefresh.loading.PullToRefreshHeader;
import com.hikvision.hikconnect.widget.MyLayoutManager;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.UniqueDeviceModel;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.pre.http.bean.device.entrace.AcsEventCondReq;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.pre.model.device.entracedoor.EntraceSelectMainAlarmType;
import com.videogo.pre.model.device.entracedoor.EventTypeInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.Utils;
import com.videogo.widget.ExCalendarView;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmListAdapter;
import unnamed.CalendarPopup;
import unnamed.DeviceManager2;
import unnamed.DeviceRepository;
import unnamed.ILoadingLayout;
import rx.Observable;
import unnamed.AreaRequestParams;

/**
 * 门禁事件
 */
@Route(path = "/device/entrance/entraceAlarmActivity")
public class EntraceAlarmActivity extends BaseActivity implements CalendarPopup.OnDateSelectListener,
		EntraceAlarmContract.View2, EventTypeAdapter.OnTypeSelectListener {
	/**
	 * Filter choices for the type list. The one or two "all" entries built in onCreate come first,
	 * then the model's filter types, and indexes here match presenter.selectedTypeIndex.
	 */
	private List<EventTypeInfo> eventTypes = new ArrayList<>();

	private EventTypeAdapter eventTypeAdapter;
	private AlarmListAdapter alarmListAdapter;
	private DeviceInfoEx deviceInfo;

	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.calendar_view)
	ExCalendarView mCalendarView;
	@BindView(R.id.filter_layout)
	LinearLayout mFilterLayout;
	@BindView(R.id.time_filter_rb)
	RadioButton mTimeFilterRb;
	@BindView(R.id.event_type_rb)
	RadioButton mEventTypeRb;
	@BindView(R.id.event_list_lv)
	PullToRefreshListView mEventListLv;
	@BindView(R.id.event_type_list_lv)
	RecyclerView mEventTypeListLv;
	@BindView(R.id.loading_layout)
	LinearLayout mLoadingLayout;
	@BindView(R.id.fail_reason_tv)
	TextView mFailReasonTv;
	@BindView(R.id.refresh_loading_tv)
	TextView mRefreshLoadingTv;
	@BindView(R.id.loading_fail_layout)
	LinearLayout mLoadingFailLayout;
	@BindView(R.id.entrace_norecord_layout)
	LinearLayout mEntraceNorecordLayout;
	String deviceId;
	EntraceAlarmPresent presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrace_alarm_activity);
		ButterKnife.bind(this);
		// The presenter gets this activity as both its context and its View2 callback, and its
		// fields are read and written directly throughout this class.
		presenter = new EntraceAlarmPresent(this, this);
		mTitleBar.addBackButton();
		mTitleBar.setTitle(R.string.event_record);
		// If the calendar is showing, the filter button only closes it. Otherwise it toggles the
		// filter panel, hiding the type list on open so neither sub-view is shown.
		mTitleBar.addRightButton(getString(R.string.filter), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFilterLayout == null) {
					return;
				}
				if (mCalendarView.getVisibility() == View.VISIBLE) {
					hideCalendar();
					return;
				}
				if (mFilterLayout.getVisibility() == View.GONE) {
					mEventTypeListLv.setVisibility(View.GONE);
					mFilterLayout.setVisibility(View.VISIBLE);
					// Slides the panel in from one full own height above (Y from -1.0 to 0) over
					// 200 ms.
					TranslateAnimation animation =
							new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
									Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
					animation.setDuration(200);
					mFilterLayout.setAnimation(animation);
				} else {
					hideFilterLayout();
				}
			}
		});
		// This serial is used for every load. If the device manager has no device for it, the
		// activity finishes and nothing below runs.
		deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
		deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
		if (deviceInfo == null) {
			finish();
			return;
		}
		//是否进入非法事件查看
		boolean isIllegalEvent =
				getIntent().hasExtra("key_is_default_illegal_events") && getIntent().getBooleanExtra(
						"key_is_default_illegal_events", false);
		String model = deviceInfo.getModel();
		// DS_K1T8003 gets two "all" choices split by event attribute, "attendance" for legal and
		// "other" for illegal events. Other models get a single "all" entry with major and minor
		// 0.
		if (UniqueDeviceModel.Companion.fromText(model) == UniqueDeviceModel.DS_K1T8003) {
			eventTypes.add(new EventTypeInfo(0, 0,
					presenter.context.getString(R.string.device_main_entrance_all_legal_events), "attendance"));
			eventTypes.add(new EventTypeInfo(0, 0,
					presenter.context.getString(R.string.device_main_entrance_all_illegal_events), "other"));
		} else {
			eventTypes.add(new EventTypeInfo(0, 0, presenter.context.getString(R.string.all)));
		}
		// With the illegal-events extra the second entry is preselected. The index and type are
		// stored on the presenter so the adapter and the first load use the same choice.
		if (isIllegalEvent) {
			presenter.eventTypeInfo = eventTypes.get(1);
			presenter.selectedTypeIndex = 1;
		} else {
			presenter.eventTypeInfo = eventTypes.get(0);
			presenter.selectedTypeIndex = 0;
		}
		// Model-specific types follow the "all" entries and carry their log major and minor codes
		// as the filter.
		EntraceSelectMainAlarmType[] filterTypes = EntraceSelectMainAlarmType.getFilterTypeByModel(model);
		for (EntraceSelectMainAlarmType type : filterTypes) {
			eventTypes.add(new EventTypeInfo(type.logMajor, type.logMinjor, presenter.context.getString(type.typeName)));
		}
		mEventListLv.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
			@Override
			public ILoadingLayout create(Context context, boolean headerOrFooter) {
				if (headerOrFooter) {
					return new PullToRefreshHeader(context);
				} else {
					return new PullToRefreshFooter(context, PullToRefreshFooter.Style.NORMAL);
				}
			}
		});
		// BOTH allows refresh and load-more. The load callbacks drop to PULL_FROM_START once the
		// last page has arrived.
		mEventListLv.setMode(IPullToRefresh.Mode.BOTH);
		mEventListLv.setFooterRefreshEnabled(true);
		mEventListLv.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isUp) {
				// A pull with isUp reloads from the first page through the presenter. The other
				// direction fetches the page at presenter.searchPosition and hands it to the
				// presenter's more-page subscribers.
				if (isUp) {
					presenter.loadAlarms(deviceId);
					return;
				}
				// 加载更多
				DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
				if (device != null) {
					if (UniqueDeviceModel.Companion.fromText(device.getModel()) == UniqueDeviceModel.DS_K1T8003) {
						// The search id is made once and then reused: it is the MD5 of the session
						// id, cut to its first 20 characters when longer. For example, a
						// 32-character result keeps only characters 0 to 19.
						if (TextUtils.isEmpty(presenter.searchId)) {
							presenter.searchId = MD5Util.md5(AreaRequestParams.INSTANCE.getSessionId());
							if (!TextUtils.isEmpty(presenter.searchId) && presenter.searchId.length() > 20) {
								presenter.searchId = presenter.searchId.substring(0, 20);
							}
						}
						// The request mirrors presenter state: type codes and event attribute,
						// page size and offset, and the selected day's bounds as ISO time.
						AcsEventCondReq req = new AcsEventCondReq();
						req.searchID = presenter.searchId;
						req.major = presenter.eventTypeInfo.getLogMajor();
						req.minor = presenter.eventTypeInfo.getLogMinor();
						req.maxResults = presenter.pageSize;
						req.searchResultPosition = presenter.searchPosition;
						req.startTime = DateTimeUtil.toIsoTime(presenter.startCalendar.getTimeInMillis());
						req.endTime = DateTimeUtil.toIsoTime(presenter.endCalendar.getTimeInMillis());
						req.eventAttribute = presenter.eventTypeInfo.getEventAttribute();
						// The search runs on IO and is delivered on the main thread, through a
						// mapper and a subscriber that are both bound to the presenter.
						presenter.subscribeOnIoObserveMain(DeviceRepository.searchAcsEvents(deviceId, req).rxGet()
										.map(new EntraceAlarmPresent.AcsMorePageMapper(presenter)),
								new EntraceAlarmPresent.AcsMorePageSubscriber(presenter));
						return;
					}
				}
				// Other models use the same paging and type codes but no event attribute, sent
				// through IEntraceGuardBiz with Utils.applySchedulers.
				Observable observable = BizFactory.create(IEntraceGuardBiz.class)
						.getDoorAlarmList(deviceId, presenter.searchPosition, presenter.pageSize,
								presenter.startCalendar, presenter.endCalendar,
								presenter.eventTypeInfo.getLogMajor(), presenter.eventTypeInfo.getLogMinor())
						.compose(Utils.applySchedulers());
				observable.subscribe(new EntraceAlarmPresent.MorePageSubscriber(presenter));
			}
		});
		// The adapter receives the preselected index so the highlighted row matches the type
		// chosen above. Its listener is this activity's onTypeSelected.
		eventTypeAdapter = new EventTypeAdapter(this, eventTypes, presenter.selectedTypeIndex);
		mEventTypeListLv.setLayoutManager(new MyLayoutManager(this));
		mEventTypeListLv.setAdapter(eventTypeAdapter);
		eventTypeAdapter.listener = this;
		alarmListAdapter = new AlarmListAdapter(this);
		mEventListLv.setAdapter(alarmListAdapter);
		// Hides every other layout until the first callback arrives.
		showLoading();
		presenter.loadAlarms(deviceId);
	}


	/**
	 * 隐藏筛选面板
	 */
	final void hideFilterLayout() {
		// Reverses the open animation: the panel slides up by its own height over 200 ms and is
		// then set GONE.
		TranslateAnimation animation =
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		mFilterLayout.setAnimation(animation);
		mFilterLayout.setVisibility(View.GONE);
	}

	/**
	 * Built lazily on the first showCalendar and kept. Later calls only toggle its view's
	 * visibility.
	 */
	CalendarPopup calendarPopup;

	/**
	 * The first call builds the popup over mCalendarView and registers this activity for date
	 * picks. Later calls just show its view again.
	 */
	public final void showCalendar() {
		if (calendarPopup == null) {
			calendarPopup = new CalendarPopup(this, mCalendarView);
			calendarPopup.listener = this;
		} else {
			calendarPopup.view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing before the popup exists.
	 */
	private void hideCalendar() {
		if (calendarPopup != null) {
			calendarPopup.view.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDateSelected(Calendar calendar) {
		hideFilterLayout();
		hideCalendar();
		showLoading();
		presenter.startCalendar = (Calendar) calendar.clone();
		presenter.startCalendar.set(Calendar.HOUR_OF_DAY, 0);
		presenter.startCalendar.set(Calendar.MINUTE, 0);
		presenter.startCalendar.set(Calendar.SECOND, 0);
		presenter.endCalendar = (Calendar) calendar.clone();
		presenter.endCalendar.set(Calendar.HOUR_OF_DAY, 23);
		presenter.endCalendar.set(Calendar.MINUTE, 59);
		presenter.endCalendar.set(Calendar.SECOND, 59);
		presenter.loadAlarms(deviceId);
	}

	/**
	 * Tapping the panel background closes it. The two radio buttons switch between the calendar
	 * and the type list, and the retry text reloads.
	 */
	@OnClick({R.id.filter_layout, R.id.time_filter_rb, R.id.event_type_rb, R.id.refresh_loading_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.filter_layout:
				hideFilterLayout();
				break;
			case R.id.time_filter_rb:
				showCalendar();
				mEventTypeListLv.setVisibility(View.GONE);
				break;
			case R.id.event_type_rb:
				hideCalendar();
				mEventTypeListLv.setVisibility(View.VISIBLE);
				break;
			case R.id.refresh_loading_tv:
				presenter.loadAlarms(deviceId);
				break;
			default:
				break;
		}
	}

	@Override
	public final void onDataLoaded(List<DoorAlarmDataInfo> dataInfoList, boolean noMoreData) {
		if (dataInfoList.size() == 0) {
			mLoadingLayout.setVisibility(View.GONE);
			mEntraceNorecordLayout.setVisibility(View.VISIBLE);
			mLoadingFailLayout.setVisibility(View.GONE);
			mEventListLv.setVisibility(View.GONE);
		} else {
			mLoadingLayout.setVisibility(View.GONE);
			mEntraceNorecordLayout.setVisibility(View.GONE);
			mLoadingFailLayout.setVisibility(View.GONE);
			mEventListLv.setVisibility(View.VISIBLE);
		}
		alarmListAdapter.setDataList(dataInfoList);
		mEventListLv.onRefreshComplete();
		// When noMoreData is set, only pull-to-refresh stays enabled, so load-more returns only
		// after a later load that is not the last page.
		if (noMoreData) {
			mEventListLv.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		} else {
			mEventListLv.setMode(IPullToRefresh.Mode.BOTH);
		}
	}

	@Override
	public final void onLoadFailed() {
		mLoadingLayout.setVisibility(View.GONE);
		mEventListLv.setVisibility(View.GONE);
		mFilterLayout.setVisibility(View.GONE);
		mLoadingFailLayout.setVisibility(View.VISIBLE);
		mEventListLv.onRefreshComplete();
	}

	@Override
	public final void onMoreDataLoaded(List<DoorAlarmDataInfo> dataInfoList, boolean noMoreData) {
		mLoadingLayout.setVisibility(View.GONE);
		mLoadingFailLayout.setVisibility(View.GONE);
		mEventListLv.setVisibility(View.VISIBLE);
		mEventListLv.onRefreshComplete();
		List<DoorAlarmDataInfo> mergedList = new ArrayList<>();
		mergedList.addAll(alarmListAdapter.dataList);
		mergedList.addAll(dataInfoList);
		alarmListAdapter.setDataList(mergedList);
		if (noMoreData) {
			mEventListLv.setMode(IPullToRefresh.Mode.PULL_FROM_START);
		} else {
			mEventListLv.setMode(IPullToRefresh.Mode.BOTH);
		}
	}

	@Override
	public final void onRefreshComplete() {
		mEventListLv.onRefreshComplete();
	}

	/**
	 * Resets the screen to the loading state alone. Date and type picks call it before each new
	 * query.
	 */
	private void showLoading() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mEventListLv.setVisibility(View.GONE);
		mFilterLayout.setVisibility(View.GONE);
		mEntraceNorecordLayout.setVisibility(View.GONE);
		mLoadingFailLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onTypeSelected(EventTypeInfo eventTypeInfo) {
		hideFilterLayout();
		showLoading();
		presenter.eventTypeInfo = eventTypeInfo;
		presenter.loadAlarms(deviceId);
	}
}
