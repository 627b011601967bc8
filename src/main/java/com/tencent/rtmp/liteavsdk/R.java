package com.tencent.rtmp.liteavsdk;

public final class R {
    public static final class attr
    {
    }
    public static final class drawable
    {
    }
    public static final class color
    {
    }
    public static final class dimen
    {
    }
    public static final class id
    {

                public static final int none = 0x7f0e001a;

                public static final int fill = 0x7f0e0039;
    }
    public static final class layout
    {
    }
    public static final class string
    {
        public static final int N_A = 0x7f070014;
        public static final int TrackType_audio = 0x7f070015;
        public static final int TrackType_metadata = 0x7f070016;
        public static final int TrackType_subtitle = 0x7f070017;
        public static final int TrackType_timedtext = 0x7f070018;
        public static final int TrackType_unknown = 0x7f070019;
        public static final int TrackType_video = 0x7f07001a;
        public static final int VideoView_ar_16_9_fit_parent = 0x7f07001b;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f07001c;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f07001d;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f07001e;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f07001f;
        public static final int VideoView_ar_match_parent = 0x7f070020;
        public static final int VideoView_error_button = 0x7f070021;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f070022;
        public static final int VideoView_error_text_unknown = 0x7f070023;
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f070024;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f070025;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f070026;
        public static final int VideoView_player_none = 0x7f070027;
        public static final int VideoView_render_none = 0x7f070028;
        public static final int VideoView_render_surface_view = 0x7f070029;
        public static final int VideoView_render_texture_view = 0x7f07002a;
        public static final int a_cache = 0x7f07002b;
        public static final int app_name = 0x7f070039;
        public static final int bit_rate = 0x7f07003b;
        public static final int close = 0x7f07003e;
        public static final int exit = 0x7f07004e;
        public static final int fps = 0x7f070050;
        public static final int ijkplayer_dummy = 0x7f070057;
        public static final int load_cost = 0x7f07005c;
        public static final int media_information = 0x7f07005d;
        public static final int mi__selected_audio_track = 0x7f07005e;
        public static final int mi__selected_subtitle_track = 0x7f07005f;
        public static final int mi__selected_video_track = 0x7f070060;
        public static final int mi_bit_rate = 0x7f070061;
        public static final int mi_channels = 0x7f070062;
        public static final int mi_codec = 0x7f070063;
        public static final int mi_frame_rate = 0x7f070064;
        public static final int mi_language = 0x7f070065;
        public static final int mi_length = 0x7f070066;
        public static final int mi_media = 0x7f070067;
        public static final int mi_pixel_format = 0x7f070068;
        public static final int mi_player = 0x7f070069;
        public static final int mi_profile_level = 0x7f07006a;
        public static final int mi_resolution = 0x7f07006b;
        public static final int mi_sample_rate = 0x7f07006c;
        public static final int mi_stream_fmt1 = 0x7f07006d;
        public static final int mi_type = 0x7f07006e;
        public static final int recent = 0x7f070083;
        public static final int sample = 0x7f070085;
        public static final int seek_cost = 0x7f070087;
        public static final int seek_load_cost = 0x7f070088;
        public static final int settings = 0x7f07008b;
        public static final int show_info = 0x7f07008c;
        public static final int tcp_speed = 0x7f07008d;
        public static final int toggle_player = 0x7f07008e;
        public static final int toggle_ratio = 0x7f07008f;
        public static final int toggle_render = 0x7f070090;
        public static final int tracks = 0x7f070091;
        public static final int v_cache = 0x7f0700e2;
        public static final int vdec = 0x7f0700e3;
    }
    public static final class style
    {
    }
    public static final class styleable
    {
    }
}
