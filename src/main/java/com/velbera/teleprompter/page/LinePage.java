/*
 * A fragment that lists eight sample prompt lines, picked by the device language, saves them
 * through SharePreUtils, and starts a mode for a tapped line. Tapping a row opens NewLineActivity
 * with that line. The row's "more" action opens a chooser with three modes: a float window, which
 * needs the overlay permission; video, which needs camera and microphone permissions; and the
 * board screen. The field selectedLine carries the chosen line across the permission round trips,
 * so the launcher callbacks can still act on it after the user returns. Both launchers are
 * registered as field initializers, which meets the AndroidX rule that registration must happen
 * before the fragment is started.
 */
package com.velbera.teleprompter.page;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.teleprompter.R;
import com.velbera.teleprompter.activity.BoardActivity;
import com.velbera.teleprompter.activity.NewLineActivity;
import com.velbera.teleprompter.activity.VideoLineActivity;
import com.velbera.teleprompter.adapter.LineAdapter;
import com.velbera.teleprompter.bean.LineBean;
import com.velbera.teleprompter.bean.PromptBean;
import com.velbera.teleprompter.utils.ActivityUtils;
import com.velbera.teleprompter.utils.DialogUtils;
import com.velbera.teleprompter.utils.FloatWindowCreate;
import com.velbera.teleprompter.utils.FloatWindowCreateHelper;
import com.velbera.teleprompter.utils.SharePreUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Each screen built by onCreateView first creates the adapter and then loads the sample lines into
 * it.
 */
public class LinePage extends Fragment {

    /**
     * Created in setupRecyclerView; loadLines checks it for null, because loadLines is public and
     * may run before any view exists.
     */
    public LineAdapter lineAdapter;
    /**
     * Set by onMoreClick and read later by onPermissionGranted and the overlay result callback. It
     * stays null until the first "more" tap, and both readers do nothing while it is null.
     */
    public LineBean selectedLine;

    // Returning from the settings screen: either ask again for the overlay permission or start the float window
    public ActivityResultLauncher overlaySettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Runs when the user comes back from the overlay settings screen opened by
                // openAppSettings(true).
                @Override
                public void onActivityResult(ActivityResult result) {
                    // If the permission is still missing, the dialog's action opens the overlay
                    // screen through the same launcher again. The user can loop this way until
                    // they grant it or dismiss the dialog.
                    if (!Settings.canDrawOverlays(requireContext())) {
                        DialogUtils.getInstance().showHighlightedDeleteDialog(requireContext(), () -> openAppSettings(true));
                    } else {
                        // The float window starts only after the user confirms this dialog, and it
                        // uses the line stored when "more" was tapped.
                        DialogUtils.getInstance().showDeleteDialog(requireContext(), () -> startFloatWindow(selectedLine));
                    }
                }
            }
    );

    /**
     * Receives one entry per requested permission, mapping its name to whether it was granted.
     */
    public ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    // Any single refusal counts as denial. For example {CAMERA=true,
                    // RECORD_AUDIO=false} takes this branch and no video screen opens.
                    if (result.containsValue(false)) {
                        // The first refusal is only remembered; later refusals point to the app settings
                        if (SharePreUtils.isFirst()) {
                            SharePreUtils.setFirst(false);
                        } else {
                            onPermissionDenied();
                        }
                        return;
                    }
                    // Reached only when every requested permission in the map was granted.
                    onPermissionGranted();
                }
            }
    );


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.Q, container, false);
        // Must come before initData: loadLines fills the list only when lineAdapter is non-null.
        // The other order would leave the list empty, although the lines would still be saved.
        setupRecyclerView(view);
        initData();
        return view;
    }

    private void initData() {
        loadLines();
    }

    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.R2);
        // Vertical and not reversed, so the first sample line appears at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        // The adapter receives the hosting activity, so the fragment must already be attached when
        // this runs.
        lineAdapter = new LineAdapter(requireActivity());
        lineAdapter.setHideActions(true);
        recyclerView.setAdapter(lineAdapter);

        lineAdapter.setOnItemClickListener(new LineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LineBean item) {
                // The tapped LineBean travels under the key "lineBean", the same key used by the
                // board and video screens.
                startActivity(new Intent(requireContext(), NewLineActivity.class)
                        .putExtra("lineBean", item));
            }

            @Override
            public void onMoreClick(LineBean item) {
                // Stored before the chooser opens, because the video path may finish only later in
                // permissionLauncher's callback, which has no access to item.
                selectedLine = item;
                FloatWindowCreate.FloatWindowCreateHelper.getInstance().showFloatDialog(requireActivity(), new FloatWindowCreate.OnClickListener() {
                    @Override
                    public void onFloatTipSelected() {
                        // With the overlay permission missing, the dialog's action opens the
                        // overlay settings screen through the result launcher, so the check runs
                        // again on return.
                        if (!Settings.canDrawOverlays(requireContext())) {
                            DialogUtils.getInstance().showHighlightedDeleteDialog(requireContext(), () -> openAppSettings(true));
                        } else {
                            // Uses item directly. It is the same object just stored in
                            // selectedLine.
                            startFloatWindow(item);
                        }
                    }

                    @Override
                    public void onPhotoTipSelected() {
                        // Each check returns PERMISSION_GRANTED or PERMISSION_DENIED. Video opens
                        // right away only if both are granted.
                        int cameraPermission = requireContext().checkSelfPermission(android.Manifest.permission.CAMERA);
                        int recordPermission = requireContext().checkSelfPermission(android.Manifest.permission.RECORD_AUDIO);
                        if (cameraPermission == PackageManager.PERMISSION_GRANTED && recordPermission == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted();
                        } else {
                            // While SharePreUtils.isFirst is true, a rationale dialog comes before
                            // the system request. Trace: first tap, rationale, request, denied,
                            // setFirst(false). Second tap, the request runs directly; if denied
                            // again, the callback's else branch points the user to the app
                            // settings.
                            if (SharePreUtils.isFirst()) {
                                showPermissionRationaleDialog();
                            } else {
                                requestPermissions();
                            }
                        }
                    }

                    @Override
                    public void onBoardTipSelected() {
                        // Opens the board screen with no permission check; the line is passed
                        // under the same "lineBean" key.
                        startActivity(new Intent(requireContext(), BoardActivity.class)
                                .putExtra("lineBean", item));
                    }
                });
            }

            @Override
            public void onDeleteClick(LineBean item) {
            }
        });
    }

    /**
     * Asks for both permissions in one request, so the callback sees both results in a single map.
     */
    private void requestPermissions() {
        permissionLauncher.launch(new String[]{
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
        });
    }

    /**
     * A null line does nothing. selectedLine can be null here if the overlay callback fires
     * without a prior "more" tap.
     */
    private void startFloatWindow(LineBean lineBean) {
        if (lineBean != null) {
            // The activity is sent to the background first, and then the float window is shown for
            // the line. The third argument is passed as 0.
            ActivityUtils.moveToBackground(requireContext());
            FloatWindowCreateHelper.getInstance().showFloat(requireActivity(), lineBean, 0);
        }
    }

    private void onPermissionDenied() {
        // Confirming opens this app's details settings through plain startActivity, so nothing is
        // re-checked when the user returns.
        DialogUtils.getInstance().showMessageConfirmDialog(requireContext(), R.string.F, () -> openAppSettings(false));
    }

    private void showPermissionRationaleDialog() {
        // Confirming the rationale starts the real system request through requestPermissions.
        DialogUtils.getInstance().showTitledConfirmDialog(requireContext(), R.string.E, this::requestPermissions);
    }

    private void onPermissionGranted() {
        // Guards against the case where the permission callback arrives without a line having been
        // chosen.
        if (selectedLine != null) {
            startActivity(new Intent(requireActivity(), VideoLineActivity.class)
                    .putExtra("lineBean", selectedLine));
        }
    }

    // With a result, the overlay permission is checked again when the user comes back
    private void openAppSettings(boolean isHighlighted) {
        // The same intent serves both screens. Only its action and how it is started differ.
        Intent intent = new Intent();
        // true opens the overlay permission screen and false opens the app details screen.
        intent.setAction(isHighlighted ? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scopes either settings screen to this app's own package.
        intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        // Only the overlay path needs a result, because overlaySettingsLauncher's callback
        // re-checks Settings.canDrawOverlays.
        if (isHighlighted) {
            overlaySettingsLauncher.launch(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Builds eight sample entries in the device language, shows them if the adapter exists, and
     * then saves them. The adapter step is skipped while lineAdapter is null, but saving still
     * happens.
     */
    public final void loadLines() {
        ArrayList<LineBean> lines = new ArrayList<>();
        // getLanguage gives the lowercase language code of the default locale.
        String lang = Locale.getDefault().getLanguage();
        // Only codes starting with "en" take the English set. For example "en" gives English,
        // while "zh", "fr" or any other code falls through to the Chinese set.
        if (lang.startsWith("en")) {
            lines.add(new LineBean("Future development trends of the tourism industry",
                    "With the development of technology and the improvement of people's living standards, the tourism industry is undergoing rapid changes and innovations. In the future, the tourism industry will focus more on personalisation and experiences, using intelligent recommendations and customised travel services to meet individual travel needs. In addition, the application of digital and intelligent technologies will enhance the quality and efficiency of tourism services. In terms of new technologies, artificial intelligence, big data, virtual reality and 5G will profoundly change the tourism industry, driving it towards greater intelligence and efficiency. The tourism industry will achieve closer cross-sector cooperation with various industries, jointly exploring new areas and applications for tourism services and experiences, and making a greater contribution to global cultural and tourism exchanges.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the construction industry",
                    "With the advancement of technology and the improvement of people's living standards, the construction industry is undergoing rapid changes and innovations. In the future, the construction industry will focus more on greening and intelligence, achieving more efficient and environmentally friendly building design, construction and operation through energy-saving, environmentally friendly, and smart building technologies. Additionally, prefabricated buildings and modular design will gradually become mainstream trends, improving building quality and efficiency. In terms of new technologies, artificial intelligence, the Internet of Things, 3D printing and 5G will profoundly transform the construction industry, driving it towards a more intelligent and innovative direction. The construction industry will achieve closer cross-industry collaboration, jointly exploring new building technologies and new applications of green construction, making greater contributions to global urban development and ecological environment protection.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the agricultural industry",
                    "With the continuous advancement of technology and growing human concern for environmental protection and health, the agricultural sector is undergoing significant transformation. In the future, the sector will place greater emphasis on intelligence and precision, utilising the Internet of Things, big data, and artificial intelligence technologies to achieve more efficient and environmentally friendly agricultural production. Furthermore, the application of gene editing and biotechnology will drive agriculture towards a more advanced and healthier direction. In terms of new technologies, artificial intelligence, the Internet of Things, blockchain, and 5G will profoundly transform the agricultural sector, promoting its development towards greater intelligence and efficiency. The agricultural sector will engage in closer cross-industry collaboration, jointly exploring new models and applications for green and precision agriculture, making a greater contribution to global food security and environmental protection.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the media and entertainment industry",
                    "With the development of technology and the continuous upgrade of people's entertainment needs, the media and entertainment industry is undergoing profound changes. In the future, the media and entertainment industry will focus more on diversity and interactivity, providing richer and more realistic entertainment experiences through virtual reality and augmented reality technologies. Additionally, streaming services will become a mainstream trend, disrupting traditional media broadcasting modes and allowing audiences to enjoy high-quality content anytime and anywhere. In terms of new technologies, artificial intelligence, big data, 5G and others will profoundly change the media and entertainment industry, driving it towards greater intelligence and efficiency. The media and entertainment industry will achieve closer cross-industry cooperation to jointly explore new areas and applications of content innovation and entertainment experiences, bringing a richer and more exciting experience to human spiritual and cultural life.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the logistics industry",
                    "With the advent of e-commerce and the digital era, the logistics industry is experiencing rapid development and transformation. In the future, the logistics industry will focus more on intelligence and sustainability, achieving more efficient and smarter logistics management and delivery services through artificial intelligence and the Internet of Things. In addition, the application of new energy technologies will drive the logistics industry towards a more environmentally friendly and sustainable direction. In terms of new technologies, artificial intelligence, big data, autonomous driving, and 5G will profoundly change the logistics industry, promoting it towards greater intelligence and efficiency. The logistics industry will achieve closer cross-industry cooperation with various sectors, jointly exploring new areas and applications of smart and green logistics, contributing more to global trade and economic development.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the manufacturing industry",
                    "With continuous technological progress and innovation, the manufacturing industry is undergoing unprecedented transformation. In the future, the manufacturing industry will place greater emphasis on digitisation, intelligence and automation, achieving more precise design and manufacturing process control through big data and artificial intelligence technologies. In addition, the application of new materials and biotechnology will drive the manufacturing industry towards higher-end and more precise development. In terms of new technologies, artificial intelligence, machine learning, the Internet of Things and 5G will profoundly change the manufacturing industry, promoting it towards greater intelligence and efficiency. The manufacturing industry will achieve closer cross-industry collaboration, jointly exploring new models and applications for smart manufacturing and the industrial internet, making a greater contribution to global industrial upgrading and economic development.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the energy industry",
                    "With the increasing attention of humans to the environment and sustainable development, the energy industry is undergoing profound changes. In the future, the energy sector will focus more on the development of clean energy and smart grids, achieving more efficient and environmentally friendly energy supply through renewable energy and energy storage technologies. In addition, the application of digital and intelligent technologies will improve the efficiency and quality of energy management and operations. In terms of new technologies, artificial intelligence, the Internet of Things, blockchain and 5G will profoundly change the energy industry, promoting its development towards more intelligent and sustainable directions. The energy sector will achieve closer cross-industry collaboration with various sectors to jointly explore new paths for energy transition and green development, making greater contributions to global climate change and ecological protection.",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("Future development trends of the financial industry",
                    "With the development of technology and the advancement of globalisation, the financial industry is undergoing unprecedented changes. In the future, there will be a greater emphasis on digital and intelligent services, using big data and artificial intelligence technologies to improve the accuracy and efficiency of risk assessment and credit decisions. In addition, the application of blockchain technology will profoundly change financial business models, enabling more transparent and secure transaction records and settlement processes. Fintech will become an important force in the industry, promoting financial services towards greater convenience and inclusiveness. In terms of new technologies, artificial intelligence, blockchain, cloud computing, and 5G will profoundly transform the financial industry, driving it towards greater intelligence and efficiency. The financial industry will achieve closer cross-sector collaboration with various other sectors, jointly exploring new fields of fintech innovation and business model innovation, contributing more to the prosperity and development of the global economy.",
                    "2025-11-15 09:00"));
        } else {
            // The Chinese set mirrors the English one: the same eight industries in the same
            // order.
            lines.add(new LineBean("旅游行业未来发展趋势", "随着科技的发展和人们生活水平的提高，旅游行业正经历着快速的变化和革新。未来，旅游行业将更加注重个性化和体验化，通过智能推送和定制旅游服务，满足每个人的不同旅游需求。另外，数字化和智能化技术的应用将改善旅游服务质量和效率。在新技术方面，人工智能、大数据、虚拟现实和5G等将深刻改变旅游行业，推动其向更智能、更高效的方向发展。旅游行业将与各行各业实现更加紧密的跨界合作，共同探索旅游服务和旅游体验的新领域和新应用，为全球文化和旅游交流做出更大的贡献。",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("建筑行业未来发展趋势", "随着科技的发展和人们生活水平的提高，建筑行业正经历着快速的变化和革新。未来建筑行业将更加注重绿色化和智能化，通过节能环保和智能建筑技术，实现更加高效、环保的建筑设计、建设和运营。另外，装配式建筑和模块化设计将逐渐成为主流趋势提高建筑质量和效率。在新技术方面，人工智能、物联网、3D打印和5G等将深刻改变建筑行业，推动其向更智能、更创新的方向发展。建筑行业将与各行各业实现更加紧密的跨界合作，共同探索新型建筑技术和绿色建筑的新领域和新应用，为全球城市建设和生态环境保护做出更大的贡献。",
                    "2025-11-15 09:00"));
            lines.add(new LineBean("农业行业未来发展趋势", "随着科技的不断进步和人类对环保、健康的关注，农业行业正经历着巨大的变革。未来，农业行业将更加注重智能化和精准化通过物联网、大数据和人工智能技术，实现更加高效、环保的农业生产。另外，基因编辑和生物技术的应用将推动农业向更高端更健康的方向发展。在新技术方面，人工智能、物联网、区块链和5G等将深刻改变农业行业，推动其向更智能、更高效的方向发展。农业行业将与各行各业实现更加紧密的跨界合作，共同探索绿色农业和精准农业的新模式和新应用，为全球粮食安全和生态环境保护做出更大的贡献。",
                    "2025-11-15 9:00"));
            lines.add(new LineBean("媒体娱乐行业未来发展趋势", "随着科技的发展和人们娱乐需求的不断升级，媒体娱乐行业正经历着翻天覆地的变化。未来，媒体娱乐行业将更加注重多元化和互动性，通过虚拟现实和增强现实技术提供更加丰富、更加逼真的娱乐体验。另外，流媒体服务将成为主流趋势，颠覆传统媒体播放模式，让观众能够随时随地享受优质的内容。在新技术方面，人工智能、大数据、5G等将深刻改变媒体娱乐行业，推动其向更智能、更高效的方向发展。媒体娱乐行业将与各行各业实现更加紧密的跨界合作共同探索内容创新和娱乐体验的新领域和新应用，为人类精神文化生活带来更加丰富和精彩的体验。",
                    "2025-11-15 9:00"));
            lines.add(new LineBean("物流行业未来发展趋势", "随着电商和数字化时代的到来，物流行业正经历着快速的发展和变革。未来，物流行业将更加注重智能化和绿色化，通过人工智能和物联网技术，实现更高效、更智能的物流管理和配送服务。另外，新能源技术的应用将推动物流行业向更环保、更可持续的方向发展。在新技术方面，人工智能、大数据、无人驾驶和5G等将深刻改变物流行业，推动其向更智能、更高效的方向发展。物流行业将与各行各业实现更加紧密的跨界合作，共同探索智能物流和绿色物流的新领域和新应用，为全球贸易和经济发展做出更大的贡献。",
                    "2025-11-15 9:00"));
            lines.add(new LineBean("制造业未来发展趋势", "随着科技的不断进步和创新，制造业正经历着前所未有的变革。未来，制造业将更加注重数字化、智能化和自动化，通过大数据和人工智能技术，实现更精准的设计和制造过程控制。另外，新材料和生物技术的应用将推动制造业向更高端、更精密的方向发展在新技术方面，人工智能、机器学习、物联网和 5G等将深刻改变制造业，推动其向更智能、更高效的方向发展。制造业将与各行各业实现更加紧密的跨界合作，共同探索智能制造和工业互联网的新模式和新应用，为全球产业升级和经济发展做出更大的贡献。",
                    "2025-11-15 9:00"));
            lines.add(new LineBean("能源行业未来发展趋势", "随着人类对环境和可持续发展的关注度不断提高，能源行业正经历着深刻的变革。未来，能源行业将更加注重清洁能源和智能电网的发展，通过可再生能源和储能技术，实现更高效、更环保的能源供应。另外，数字化和智能化技术的应用将提高能源管理和运营的效率和质量。在新技术方面，人工智能、物联网、区块链和5G等将深刻改变能源行业，推动其向更智能、更可持续的方向发展。能源行业将与各行各业实现更加紧密的跨界合作，共同探索能源转型和绿色发展的新路径，为全球气候变化和生态环境保护做出更大的贡献。",
                    "2025-11-15 9:00"));
            lines.add(new LineBean("金融行业未来发展趋势", "随着科技的发展和全球化的推进，今金融行业金融行业正经历着前所未有的变革。未来，将更加注重数字化和智能化服务，通过大数据和人工智能技术，提高风险评估和信贷决策的精准度和效率。另外，区块链技术的应用将深刻改变金融业务模式，实现更透明、更安全的交易记录和清算结算。金融科技将成为行业的重要力量，推动金融业务向更便捷、更普惠的方向发展。在新技术方面，人工智能、区块链、云计算和5G等将深刻改变金融行业，推动其向更智能、更高效的方向发展。金融行业将与各行各业实现更加紧密的跨界合作，共同探索金融科技创新和业务模式创新的新领域，为全球经济的繁荣和发展做出更大的贡献。",
                    "2025-11-15 9:00"));
        }
        if (lineAdapter != null) {
            // Clearing before adding replaces the rows, so calling loadLines more than once does
            // not show duplicates.
            lineAdapter.clearItems();
            lineAdapter.addItems(lines);
        }
        // Saved on every call whether or not a list was shown. The stored model therefore matches
        // the built list, not whatever was stored before.
        saveLines(lines);
    }

    /**
     * Copies title, content and date of each LineBean, in list order, into a new
     * PromptBean.DataBean. An empty list yields a model whose data list is empty, not null.
     */
    public final void saveLines(ArrayList<LineBean> list) {
        PromptBean model = new PromptBean();
        model.data = new ArrayList<>();
        for (LineBean item : list) {
            PromptBean.DataBean data = new PromptBean.DataBean();
            data.title = item.title;
            data.content = item.content;
            data.date = item.date;
            model.data.add(data);
        }
        // The whole model goes to SharePreUtils in one call, built after the loop so it holds
        // every entry.
        SharePreUtils.setLineModel(model);
    }
}
