# proc.tpl template Proc entry #
@proc_name: String "Proc entry name" = "driver/hello"
